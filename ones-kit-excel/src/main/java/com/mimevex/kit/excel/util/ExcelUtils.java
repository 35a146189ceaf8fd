/*
 * Streams an .xlsx download to the current HTTP response by filling a classpath template with
 * caller data. The caller builds an ExportParam and passes it to export, which resolves the
 * template path through getFullPath, sets the response headers, and then fills the first sheet. It
 * first fills the list as repeated rows, then fills the single object. A missing parameter or
 * template name raises error 102, and an IOException raises error 101.
 */
package com.mimevex.kit.excel.util;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.date.DatePattern;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.idev.excel.ExcelWriter;
import cn.idev.excel.FastExcel;
import cn.idev.excel.write.metadata.fill.FillConfig;

import com.mimevex.kit.excel.exception.OnesExcelCodes;
import com.mimevex.kit.excel.exception.OnesExcelException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * excel导出工具类
 */
@UtilityClass
@Slf4j
public class ExcelUtils {

    /**
     * Templates are looked up under this classpath folder.
     */
    private static final String PATH_ROOT = "excel/";
    private static final String FILE_SUFFIX = ".xlsx";

    /**
     * Must run on a thread bound to a servlet request, because the response comes from
     * RequestContextHolder.
     */
    public static void export(ExportParam param) {
        if (ObjectUtil.isNull(param) || StrUtil.isEmpty(param.getTemplateName())) {
            throw new OnesExcelException(OnesExcelCodes.com_excel_102);
        }
        try {
            // Outside a web request this holder returns nothing, so the cast and the next call
            // cannot yield a response.
            var servletRequestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            var response = servletRequestAttributes.getResponse();

            var fullPath = getFullPath(param.getTemplateName());
            Resource resource = new ClassPathResource(fullPath);
            var inputStream = resource.getInputStream();

            var fileName = param.getOutFileName();
            if (StrUtil.isEmpty(fileName)) {
                // When no output name is given, the current time in yyyyMMddHHmmss form is used.
                fileName = DateUtil.format(DateUtil.date(), DatePattern.PURE_DATETIME_FORMAT);
            }
            // URLEncoder turns spaces into '+', which filename* does not decode, so "sales report"
            // becomes "sales%20report".
            String outFileName = URLEncoder.encode(fileName, "UTF-8").replaceAll("\\+", "%20");
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setCharacterEncoding("utf-8");
            // The RFC 5987 filename* form lets browsers show non-ASCII names; the suffix is
            // appended after encoding.
            response.setHeader("Content-disposition", "attachment;filename*=utf-8''" + outFileName + FILE_SUFFIX);

            // Headers are set before the body stream is written; closing the writer finishes
            // the workbook, and the template stream is closed with it.
            try (inputStream; ExcelWriter writer = FastExcel.write(response.getOutputStream()).withTemplate(inputStream).build()) {
                // forceNewRow makes each list element insert its own row, so template rows below
                // the list are pushed down instead of overwritten.
                var config = FillConfig.builder().forceNewRow(Boolean.TRUE).build();
                var writeSheet = FastExcel.writerSheet(0).build();
                if (CollUtil.isNotEmpty(param.getList())) {
                    writer.fill(param.getList(), config, writeSheet);
                }
                // The single object fills the remaining placeholders on the same sheet after the
                // list.
                if (ObjectUtil.isNotNull(param.getObj())) {
                    writer.fill(param.getObj(), writeSheet);
                }
            }
        } catch (IOException e) {
            log.error("----------excel导出失败----------");
            e.printStackTrace();
            throw new OnesExcelException(OnesExcelCodes.com_excel_101);
        }
    }

    private static String getFullPath(String templateName) {
        String fullPath = PATH_ROOT + templateName;
        log.debug("----------excel模板全路径:{}", fullPath);
        // For example, "order" resolves to "excel/order.xlsx", while the debug log shows the path
        // without the suffix.
        return fullPath + FILE_SUFFIX;
    }

    @Builder
    @Getter
    @Setter
    @ToString
    public static class ExportParam {
        /**
         * 模板名字
         * 会自动拼上excel前缀和.xlsx后缀
         */
        private String templateName;
        /**
         * 要导出的文件名字
         */
        private String outFileName;

        /**
         * 填充单个内容
         */
        private Object obj;
        /**
         * 填充列表
         */
        private List list;
    }
}
